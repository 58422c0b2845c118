// Stands in for the Facebook SDK's FacebookCallback under its shrunk name.
package c8;

public interface n_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(p_2 error);
}
