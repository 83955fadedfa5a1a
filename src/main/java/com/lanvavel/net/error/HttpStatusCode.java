package com.lanvavel.net.error;

/**
 * HTTP错误状态码
 */

public interface HttpStatusCode {
    /**
     * Information - 1xx
     */
    //请求已被接受
    int CODE_100 = 100;
    //	转换协议
    int CODE_101 = 101;
    //	正在处理
    int CODE_102 = 102;

    /**
     * Success - 2xx
     */
    //请求成功
    int CODE_200 = 200;
    //	已创建
    int CODE_201 = 201;
    //已接受
    int CODE_202 = 202;
    //非授权信息
    int CODE_203 = 203;
    //无内容
    int CODE_204 = 204;
    //重置内容
    int CODE_205 = 205;
    //部分内容
    int CODE_206 = 206;

    /**
     * Redirection - 3xx
     */
    //多种选择
    int CODE_300 = 300;
    //永久移动
    int CODE_301 = 301;
    //已找到
    int CODE_302 = 302;
    //客户端服务端相互转发请求中
    int CODE_303 = 303;
    //服务端返回客户端的请求如果无修改，只返回报文首部行
    int CODE_304 = 304;
    //必须经代理
    int CODE_305 = 305;

    /**
     * Client Error - 4xx
     */
    //错误请求
    int CODE_400 = 400;
    //授权失败
    int CODE_401 = 401;
    /**
     * Payment Required in the HTTP standard. GlobalErrorUtil reads only CODE_202, CODE_401 and
     * CODE_404 from this set. 401 posts a logout event, 404 picks its own message, and 202 keeps
     * the generic server text. 600 lies outside the standard HTTP classes.
     */
    int CODE_402 = 402;
    //禁止访问
    int CODE_403 = 403;
    //未找到
    int CODE_404 = 404;
    //方法禁用
    int CODE_405 = 405;
    //非法请求
    int CODE_406 = 406;
    //请求验证
    int CODE_407 = 407;
    //请求时间服务器应答超时
    int CODE_408 = 408;
    //资源冲突
    int CODE_409 = 409;
    //不可用
    int CODE_410 = 410;
    //必须含客户端Content-Length
    int CODE_411 = 411;
    //不符合条件
    int CODE_412 = 412;
    //请求的实体太大，不受理
    int CODE_413 = 413;
    //请求的URI过长
    int CODE_414 = 414;
    //服务器不支持请求方法
    int CODE_415 = 415;

    /**
     * Server Error - 5xx
     */
    //服务器错误
    int CODE_500 = 500;
    //未执行
    int CODE_501 = 501;
    //网关错误
    int CODE_502 = 502;
    //暂时不可用
    int CODE_503 = 503;
    //网关超时
    int CODE_504 = 504;
    //HTTP/1.1版本不支持
    int CODE_505 = 505;

    /**
     * 6xx
     */
    int CODE_600 = 600;
}
