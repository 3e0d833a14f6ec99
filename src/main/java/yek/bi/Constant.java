/*
 * Shared settings: fixed connection and timing limits, plus endpoint addresses for time, sign-up,
 * log and exception reporting, with test variants for sign-up and log.
 */
package yek.bi;

public class Constant {
    public static final int API_CONNECT_TIMEOUT = 30000;
    public static final int API_SOCKET_TIMEOUT = 30000;
    public static final int CHECK_STATE_DELAY = 300;
    public static final int IGNOE_PAGE_TIME = 30;
    /**
     * These are not final, so other code may repoint the endpoints at run time.
     */
    public static String Time_CGI = "http://u.analytics.example/bi/time";
    public static String Reg_CGI = "http://u.analytics.example/bi/usersign";
    public static String Log_CGI = "http://u.analytics.example/bi/big/log";
    public static String Exception_CGI = "http://u.analytics.example/bi/android/exception";
    public static String Reg_CGI_TEST = "http://u.analytics.example/bi/test/usersign";
    public static String Log_CGI_TEST = "http://u.analytics.example/bi/test/big/log";
    public static int SEND_EVENT_INTERVAL = 10000;
}
