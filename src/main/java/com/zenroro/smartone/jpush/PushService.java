package com.zenroro.smartone.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义接收消息服务--继承JCommonService
 */
public class PushService extends JCommonService {

}
