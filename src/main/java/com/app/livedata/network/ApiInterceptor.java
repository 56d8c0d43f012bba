/*
 * Adapts Retrofit interface methods declared as LiveData<ApiResponse<T>>. get() checks the
 * declared type and takes T as the type the converter must decode. It returns an adapter whose
 * adapt() enqueues the call at once and posts one ApiResponse, built from either the response or
 * the failure.
 */
package com.app.livedata.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit methods return LiveData<ApiResponse<T>>: the call starts at once and its outcome
 * is posted to the LiveData.
 */
public class ApiInterceptor extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so other return
        // types go to the next registered factory.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // The cast expects a parameterized LiveData; a raw LiveData return type would throw
        // ClassCastException here.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(responseType) != ApiResponse.class || !(responseType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold an ApiResponse<T>");
        }
        // T becomes responseType(), which the converter decodes the body into; e.g.
        // LiveData<ApiResponse<BigInteger>> makes the converter produce a BigInteger.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) responseType);
        return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(Call<Object> call) {
                MutableLiveData<ApiResponse<Object>> liveData = new MutableLiveData<>();
                // The request starts when the interface method is called, even if nothing observes
                // the LiveData yet. postValue is used so either callback thread can deliver the
                // result.
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        liveData.postValue(new ApiResponse<>(response));
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Failures with no HTTP response, such as I/O or conversion errors, go
                        // through ApiResponse's Throwable constructor.
                        liveData.postValue(new ApiResponse<>(t));
                    }
                });
                return liveData;
            }
        };
    }
}
