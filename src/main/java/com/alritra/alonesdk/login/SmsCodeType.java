package com.alritra.alonesdk.login;

/**
 * What an sms code is asked for. The server gets the ordinal.
 */
public enum SmsCodeType {
    LOGIN,
    REGIST,
    RESET_PWD,
    BIND
}
