// Stand-in for the TopOn (AnyThink) ad SDK: only lets the app's code run.
package com.anythink.core.api;

/**
 * An ad error; the stand-in holds the values given to its constructor.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
