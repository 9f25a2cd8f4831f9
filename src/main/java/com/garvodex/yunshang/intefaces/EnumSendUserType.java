package com.garvodex.yunshang.intefaces;

/**
 * What an SMS code is asked for: registering a face-to-face merchant, verifying a bank account, or
 * verifying a phone.
 */
public enum EnumSendUserType {
    REGISTER, AUTH, VERIFY
}
