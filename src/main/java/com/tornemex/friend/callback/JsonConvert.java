/*
 * Turns an OkHttp response body into an object of type T for OkGo. The target type comes from a
 * Type, from a Class, or from the generic argument of the subclass's superclass. convertResponse
 * settles the type and hands off to one of three parsers. parseClass handles raw strings, org.json
 * objects and plain classes. parseType handles any other type, and parseParameterizedType handles
 * generic types, where an LzyResponse wrapper's code decides between returning the result and
 * throwing. A type found by reflection is stored in the type field and reused on later calls.
 */
package com.tornemex.friend.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.tornemex.friend.modle.LzyResponse;
import com.tornemex.friend.modle.SimpleResponse;
import com.tornemex.friend.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Target type; when it is null on a call with no clazz, it is filled from the generic
     * superclass and kept for every later call.
     */
    private Type type;
    /**
     * Read only while type is null; it sends parsing straight to parseClass.
     */
    private Class<T> clazz;

    @SuppressWarnings("unused")
    public JsonConvert() {
    }

    @SuppressWarnings("unused")
    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // A type given to the constructor wins over clazz; clazz is consulted only when no type
        // was set.
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动解析父类的泛型
                Type genType = getClass().getGenericSuperclass();
                // For an anonymous subclass such as new JsonConvert<LzyResponse<List<X>>>(){}, the
                // superclass JsonConvert<LzyResponse<List<X>>> yields LzyResponse<List<X>>, a
                // ParameterizedType, so the next branch parses it as a wrapper.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }

        // Types that are neither parameterized nor a Class, such as a generic array type, fall
        // through to parseType.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 针对泛型是class进行解析
     * @param response 网络响应
     * @param rawType 泛型中的类
     * @return 解析成对象
     * @throws Exception 打开响应错误
     */
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }
        T data = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String and the org.json types read the whole body as text; only other classes go through
        // the reader and close the response explicitly.
        if (rawType == String.class) {
            data = (T) body.string();
        } else if (rawType == JSONObject.class) {
            data = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            data = (T) new JSONArray(body.string());
        } else {
            data = Convert.fromJson(jsonReader, rawType);
            response.close();
        }
        return data;
    }

    /**
     * 针对泛型是type进行解析
     * @param response 响应
     * @param type 泛型
     * @return 解析后的对象
     * @throws Exception 打开响应错误
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) {
            return null;
        }
        T data;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    /**
     * @param response 响应
     * @param type 泛型类
     * @return 解析后的对象
     * @throws Exception 打开响应错误
     */
    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) {
            return null;
        }
        T data = null;

        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                     // 泛型的实际类型
        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型的参数

        // Any parameterized type other than LzyResponse, for example List<X>, is parsed in one
        // pass with no code check.
        if (rawType != LzyResponse.class) { // 如果不想进行特殊处理，走原生解析
            data = Convert.fromJson(jsonReader, type);
            response.close();
        } else {
            // LzyResponse<Void> carries no data, so the body is read as a SimpleResponse and
            // converted, and its code is not checked here.
            if (typeArgument == Void.class) { // 无数据类型解析
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                data = (T) simpleResponse.toLzyResponse();
            } else {  // 有数据类型，要全部解析
                LzyResponse lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;

                // Only code 0 returns the wrapper; 104 and 105 throw with fixed messages, and any
                // other code, say 7, throws with 7 and the server's msg, so callers see server
                // failures as exceptions.
                switch (code) {
                    case 0: // 0 表示请求数据成功
                        data = (T) lzyResponse;
                        break;
                    case 104:
                        throw new IllegalStateException("用户授权信息无效");
                    case 105:
                        throw new IllegalStateException("用户收取信息已过期");
                    default:
                        throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
                }
            }
        }
        return data;
    }
}
