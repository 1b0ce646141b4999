package com.kx.taojin.util;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.entity.ChannelPayBean;

/**
 * The payment data that the fixed WeChat and Alipay pay pages read back through the JS bridge
 * (BaseBrowserFragment.payH5Data): the reply's pay type, pay info and order number as JSON.
 */
public class PayParamsBuilder {

    public static String build(ChannelPayBean bean) {
        JSONObject params = new JSONObject();
        params.put("payType", bean.getPayType());
        params.put("payInfo", bean.getPayInfo());
        params.put("flowId", bean.getFlowId());
        return params.toJSONString();
    }
}
