package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A level-4 group of tests, read with Gson from the L3 item's url; "l5" holds its tests.
 */
public class L4 implements Serializable {
    private String name;
    private int id;
    private ArrayList<L5> l5 = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public List<L5> getL5() {
        return l5;
    }

    /**
     * One test of the group; id is the test id that InstructionActivity loads.
     */
    public static class L5 implements Serializable {
        private int id;
        private String name;
        private int num_questions;
        private int test_time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum_questions() {
            return num_questions;
        }

        /**
         * Test time in seconds.
         */
        public int getTest_time() {
            return test_time;
        }
    }
}
