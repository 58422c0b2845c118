// Stands in for autoimageslider's IndicatorAnimationType under its shrunk name.
package sj;

public enum f_2 {
    WORM
}
