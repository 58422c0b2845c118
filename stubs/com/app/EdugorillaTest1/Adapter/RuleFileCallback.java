// Stands in for the Facebook SDK's rule-file callback lambda, which R8 filed into the app package: it hands the
// downloaded rule file to the model task.
package com.app.EdugorillaTest1.Adapter;

import java.io.File;

import l8.h_2;
import m8.b_2;
import m8.c_2;

public final class RuleFileCallback implements h_2.a_2 {
    private final c_2.b_2 task;
    private final b_2 model;
    public File ruleFile;

    public RuleFileCallback(c_2.b_2 task, b_2 model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void b(File file) {
        this.ruleFile = file;
    }
}
