package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

/**
 * Constant class to hold the authority name of provider model.
 * 
 */
public final class ContentAuthority {

    /**
     * Stays null until a ResourceManagerClient is constructed. It is static, so the most recent
     * client sets it for the whole process.
     */
    private static String authority = null;

    /**
     * get the authority name of provider.
     * @return the authority name
     */
    public static final String getAuthority() {
        return authority;
    }

    /**
     * Set a authority name of provider
     * @param authority the authority name
     */
    protected static final void setAuthority(String authority) {
        ContentAuthority.authority = authority;
    }
}
