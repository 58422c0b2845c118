package com.app.EdugorillaTest1.Data_Object;

import java.util.Random;

/**
 * The quotes rotated on the intro screen. Each call to getQuotation gives one of them at random.
 */
public class Quotation {

    private final String[] quotations = {
            "Practice every day, and the exam becomes just another day of practice.",
            "Small steps taken daily add up to big results.",
            "Every test you attempt shows you what to learn next.",
            "Success is the sum of the effort you put in each day.",
            "Mistakes made in practice are the ones you will not make in the exam."
    };
    private final Random random = new Random();

    public String getQuotation() {
        return quotations[random.nextInt(quotations.length)];
    }
}
