package com.lanleria.castlesiegebase.gleedlink;

/**
 * Contains a series of helper functions for parsing or general functions used across all
 * Gleed*.java classes.
 * 
 */
public class GleedHelper {

    public static final String PROJECT_NAME = "CastleSiege";

    /**
     * Example: "C:\Work\CastleSiege\Sprites\Tower.png" gives "tower". Only backslashes count as
     * separators, the first dot anywhere ends the name, and null returns null.
     */
    public static String TranslateAbsolutePath(String path) {

        // 1. Extract relative path
        if (path != null && path.indexOf(PROJECT_NAME) > 0)
            path = path.substring(path.indexOf(PROJECT_NAME));

        // 2. Retrieve the title without extension
        if (path != null && path.indexOf(".") > 0)
            path = path.substring(0, path.indexOf("."));

        // 3. Clear beginning and take just the title
        if (path != null && path.lastIndexOf("\\") > 0)
            path = path.substring(path.lastIndexOf("\\") + 1);

        return path != null ? path.toLowerCase() : null;
    }
}
