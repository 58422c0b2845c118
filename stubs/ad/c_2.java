// Stands in for Play in-app update's AppUpdateOptions under its shrunk name: c = defaultOptions(updateType).
package ad;

public final class c_2 {
    public final int updateType;

    private c_2(int updateType) {
        this.updateType = updateType;
    }

    public static c_2 c(int updateType) {
        return new c_2(updateType);
    }
}
