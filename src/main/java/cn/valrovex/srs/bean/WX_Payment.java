package cn.valrovex.srs.bean;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; every field, timestamp included, is a
 * String.
 */
@Data
public class WX_Payment {

    //应用ID
    public String appId;

    //商户号
    public String partnerId;

    //预支付交易会话ID
    public String prepayId;

    //扩展字段
    public String packageValue;

    //随机字符串
    public String nonceStr;

    //时间戳
    public String timeStamp;

    //签名
    public String sign;

}
