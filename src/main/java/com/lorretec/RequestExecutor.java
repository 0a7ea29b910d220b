package com.lorretec;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求执行器接口
 */
public interface RequestExecutor {
    /**
     * 执行HTTP请求
     *
     * @param request OkHttp请求对象
     * @return OkHttp响应对象
     */
    @NonNull
    Response load(@NonNull Request request) throws IOException;
}
