package com.garvodex.yunshang.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

//这个类名和包名的意思是要和自己的宝名一致，不能改。
public class WXEntryActivity extends WXCallbackActivity {
}
