/*
 * Turns a 200 reply into its unwrapped data by reading the body as a Response<T> envelope. Any
 * other HTTP status becomes a ParseException carrying that status code and message.
 */
package com.zenroro.smartone.net;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

public class ResponseParser<T> extends AbstractParser<T> {

    protected ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final int code = response.code();
        if (code == 200) {
            final Type type = ParameterizedTypeImpl.get(Response.class, mType);
            Response<T> data = convert(response, type);
            T t = data.getData();
            if (t == null && mType == String.class) {//考虑到有些时候服务端会返回：{"errorCode":0,"errorMsg":"关注成功"} 类似没有data的数据，此时code=200就会解析失败
                t = (T) "";
            }
            // A null payload for a non-String T fails here, and so does any envelope code other
            // than 0. For example, envelope code 3 throws ParseException("3", msg).
            if (t == null || data.getCode() != 0) {
                throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
            }
            return t;
        } else {
            throw new ParseException(String.valueOf(code), response.message(), response);
        }
    }
}
