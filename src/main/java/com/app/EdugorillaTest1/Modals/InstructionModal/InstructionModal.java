package com.app.EdugorillaTest1.Modals.InstructionModal;

import java.util.HashMap;
import java.util.Map;

/**
 * The general test instructions (raw body of instructionJson, read with Gson): HTML keyed by
 * language id as a string.
 */
public class InstructionModal {
    private HashMap<String, String> instructions = new HashMap<>();

    public Map<String, String> getInstructions() {
        return instructions;
    }
}
