/*
 * Turns a raw OkHttp Response into a value of type T, or fails with IOException.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseConverter<T> {
  T convert(Response rawResponse) throws IOException;
}
