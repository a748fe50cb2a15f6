/*
 * Reads the company.code setting once, when the class loads, into a shared constant.
 */
package core.util;

import play.Configuration;

public class StrLib {

    public static final String COMP_CODE = Configuration.root().getString("company.code");
}
