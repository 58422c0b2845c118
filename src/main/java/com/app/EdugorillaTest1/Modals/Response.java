/*
 * Plain envelope whose four fields each have a setter, with an immutable nested Result; data is a
 * String, so callers parse it again to get the payload.
 */
package com.app.EdugorillaTest1.Modals;

/**
 * The server envelope: status, message, error code and result.data (usually itself JSON text).
 * Filled by ApiClient.getResponseModal.
 */
public class Response {

    private boolean status;
    private String msg;
    private int code;
    /**
     * Null until setResult is called, so getResult().getData() throws on an envelope that has no
     * result.
     */
    private Result result;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Final and set only by the constructor, so a Result never changes; only setResult can put
         * a different one in place.
         */
        private final String data;

        public Result(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}
