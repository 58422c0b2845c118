// Stands in for Play core's Task under its shrunk name: a finished task; b = addOnFailureListener, c = addOnSuccessListener.
package jd;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class m_2<T> {
    private final T result;

    public m_2(T result) {
        this.result = result;
    }

    public m_2<T> b(Executor executor, OnFailureListener listener) {
        return this;
    }

    public m_2<T> c(Executor executor, OnSuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
