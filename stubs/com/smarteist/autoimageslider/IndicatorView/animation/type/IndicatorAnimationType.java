// Stands in for autoimageslider's IndicatorAnimationType.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
