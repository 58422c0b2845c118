package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.EdugorillaTest1.Views.ClassroomAssistanceActivity;

/**
 * The list of classroom tests. A tap opens the classroom screen.
 */
public class ClassroomTestListAdapter {

    public static void onViewClicked(ClassroomTestListAdapter adapter, View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, ClassroomAssistanceActivity.class));
    }
}
