/*
 * Collects unrelated static helpers. Four intrinsic-size measurements wrap each child and run a
 * measure policy under a value built from one given size. The rest are small arithmetic and index
 * mappings, an empty-text check for an EditText, and a parser from letter codes to integer levels.
 * The class has no fields, so every method can be called on its own in any order.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ol.b0_2;

import q1.x_2;

import uo.v_2;

public final class LayoutMeasureHelper {

    /**
     * Wraps every child in a q1.g_2 with the code pair 2, 2. It then runs the policy's c method
     * with the scope and its layout direction, under a value built by b0_2.j from the given
     * height, and returns the a() part of the result. The null checks reject a missing scope or
     * child list before any wrapping starts.
     */
    public static int maxIntrinsicWidth(x_2 policy, q1.k_2 scope, List children, int height) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(children, "measurables");
        ArrayList wrappers = new ArrayList<>(children.size());
        for (int i = 0, n = children.size(); i < n; i++) wrappers.add(new q1.g_2((q1.j_2) children.get(i), 2, 2));
        return policy.c(new q1.l_2(scope, scope.getLayoutDirection()), wrappers, b0_2.j(0, height, 0, 0, 13)).a();
    }

    /**
     * Follows the same steps as maxIntrinsicWidth, but wraps with codes 2, 1, passes the given
     * width as the fourth argument of b0_2.j and returns the b() part of the result.
     */
    public static int maxIntrinsicHeight(x_2 policy, q1.k_2 scope, List children, int width) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(children, "measurables");
        ArrayList wrappers = new ArrayList<>(children.size());
        for (int i = 0, n = children.size(); i < n; i++) wrappers.add(new q1.g_2((q1.j_2) children.get(i), 2, 1));
        return policy.c(new q1.l_2(scope, scope.getLayoutDirection()), wrappers, b0_2.j(0, 0, 0, width, 7)).b();
    }

    /**
     * Differs from maxIntrinsicWidth only in wrapping each child with codes 1, 2.
     */
    public static int minIntrinsicWidth(x_2 policy, q1.k_2 scope, List children, int height) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(children, "measurables");
        ArrayList wrappers = new ArrayList<>(children.size());
        for (int i = 0, n = children.size(); i < n; i++) wrappers.add(new q1.g_2((q1.j_2) children.get(i), 1, 2));
        return policy.c(new q1.l_2(scope, scope.getLayoutDirection()), wrappers, b0_2.j(0, height, 0, 0, 13)).a();
    }

    /**
     * Differs from maxIntrinsicHeight only in wrapping each child with codes 1, 1.
     */
    public static int minIntrinsicHeight(x_2 policy, q1.k_2 scope, List children, int width) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(children, "measurables");
        ArrayList wrappers = new ArrayList<>(children.size());
        for (int i = 0, n = children.size(); i < n; i++) wrappers.add(new q1.g_2((q1.j_2) children.get(i), 1, 1));
        return policy.c(new q1.l_2(scope, scope.getLayoutDirection()), wrappers, b0_2.j(0, 0, 0, width, 7)).b();
    }

    /**
     * Swaps inputs in pairs: 1 gives 1, 2 gives 0, 3 gives 3 and 4 gives 2. Any other input,
     * including 0, reaches throw null and so raises a NullPointerException.
     */
    public static int mapAlignmentIndex(int index) {
        if (index == 1) return 1;
        if (index == 2) return 0;
        if (index == 3) return 3;
        if (index == 4) return 2;
        throw null;
    }

    /**
     * Scales, then offsets, then multiplies by dpi; for example value 2, scale 3, offset 1 and dpi
     * 2 give (6 + 1) * 2 = 14.
     */
    public static float scaleAndOffset(float value, float scale, float offset, float dpi) {
        return (value * scale + offset) * dpi;
    }

    /**
     * Adds the three ints before calling measurer.i, so only their sum matters to it, and adds x
     * to whatever that call returns.
     */
    public static int measureAndOffset(int width, int value, int offset, v_2 measurer, int dpi, int x) {
        return measurer.i(width + value + offset, dpi) + x;
    }

    /**
     * Counts only zero characters as empty, so a comment made only of spaces passes as filled in
     * ReportQuestionDialog.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    /**
     * Matching is exact and case-sensitive: "L", "M", "Q" and "H" map to 1 through 4, while "l" or
     * any other text raises IllegalArgumentException. A null name raises NullPointerException with
     * the message "Name is null".
     */
    public static int parseErrorCorrectionLevel(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("L")) return 1;
        if (name.equals("M")) return 2;
        if (name.equals("Q")) return 3;
        if (name.equals("H")) return 4;
        throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel." + name);
    }
}
