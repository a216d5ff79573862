/*
 * Holds integer codes for ad lifecycle events. The hundreds digit gives the kind: 0 for the action
 * itself, 1 for its completion and 2 for its failure. The last digits name the action.
 */
package com.ads.adbox.utils;

public class ADBoxEventEnum  {
    public static  int TAD_EVENT_BI_CONFIG_INIT      = 10000001;
    public static  int TAD_EVENT_ADS_INIT            = 10000002;
    public static  int TAD_EVENT_ADS_LOAD            = 10000003;
    public static  int TAD_EVENT_ADS_SHOW            = 10000004;
    public static  int TAD_EVENT_ADS_HIDE            = 10000005;
    public static  int TAD_EVENT_ADS_CLICK           = 10000006;
    public static  int TAD_EVENT_ADS_SKIP            = 10000007;
    public static  int TAD_EVENT_REWARD              = 10000008;

    /**
     * Each completion code is its action code plus 100, e.g. load 10000003 becomes 10000103.
     */
    public static  int TAD_EVENT_ADS_DID_LOAD        = 10000103;
    public static  int TAD_EVENT_ADS_DID_SHOW        = 10000104;
    public static  int TAD_EVENT_ADS_DID_HIDE        = 10000105;

    //error
    public static  int TAD_EVENT_ADS_INIT_ERROR      = 10000202;
    /**
     * Error codes add 200 to the action code: load 10000003 gives 10000203, and reward 10000008
     * gives 10000208.
     */
    public static  int TAD_EVENT_ADS_LOAD_ERROR      = 10000203;
    public static  int TAD_EVENT_ADS_SHOW_ERROR      = 10000204;
    public static  int TAD_EVENT_REWARD_ERROR        = 10000208;

}
