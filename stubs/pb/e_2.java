// Stands in for Play services' tasks OnFailureListener under its shrunk name.
package pb;

public interface e_2 {
    void onFailure(Exception e);
}
