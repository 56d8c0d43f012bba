package lib.core.base.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Placed after the RxJava 2 factory; the services return only Rx types and Call, which those two
 * and Retrofit's built-in adapter handle, so this factory declines every type.
 */
public class AppCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
