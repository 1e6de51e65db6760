/*
 * Converts between JSON text and Java objects with Gson, creating a new Gson for every call. Both
 * fromJson overloads rethrow Gson's JsonSyntaxException as IXJsonErrorException carrying its
 * message and Constant.ERROR_CODE_8001, so callers handle one checked exception type.
 */
package com.syveno.android.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.exception.IXJsonErrorException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * description: json字符串转model的工具类
 */
public class IXJsonUtils {

    /**
     * @param jsonString 请求到的json格式数据
     * @param dataClass  model对象
     * @param <T>        要转化成的类
     * @return model对象
     */
    public static <T> T fromJson(String jsonString, Class<T> dataClass) throws IXJsonErrorException {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, dataClass);
        } catch (JsonSyntaxException e) {
            // Only syntax errors are converted here; any other exception is not caught and reaches
            // the caller as is.
            throw new IXJsonErrorException(e.getMessage(), Constant.ERROR_CODE_8001);
        }
    }

    /**
     * @param jsonString 请求到的json格式数据
     * @param typeToken  可以转成型号Model对象
     * @param <T>        要转化成的类
     * @return model对象
     */
    public static <T> T fromJson(String jsonString, Type typeToken) throws IXJsonErrorException {
        // Use this overload for generic targets such as List<Model>, passing a Type from Gson's
        // TypeToken, since a Class literal cannot carry the element type.
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, typeToken);
        } catch (JsonSyntaxException e) {
            throw new IXJsonErrorException(e.getMessage(), Constant.ERROR_CODE_8001);
        }
    }


    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Gives the same output as toJson for a map, e.g. a map {a=1} becomes {"a":1}.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

}
