/*
 * Wraps any RxJava 2 stream type in the same pipeline. Emissions move onto the upstream scheduler,
 * and each item goes through the onNext interceptor, which may replace it or turn it into an
 * error. Errors are handed to the error consumer, and results then move onto the downstream
 * scheduler. Each apply overload gets both schedulers from their suppliers when it is called, so
 * the choice is made at assembly time. The error consumer only observes: the error still reaches
 * the subscriber.
 */
package com.lanvavel.net.error;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class GlobalErrorTransformer<T> implements ObservableTransformer<T, T>,
    FlowableTransformer<T, T>,
    SingleTransformer<T, T>,
    MaybeTransformer<T, T>,
    CompletableTransformer {

    //上游
    private Supplier<Scheduler> upstreamScheduler;
    //下游
    private Supplier<Scheduler> downstreamScheduler;
    //错误处理回调
    private Consumer<Throwable> globalDoOnErrorConsumer;
    //数据拦截
    private Function<T, Observable<T>> globalOnNextInterceptor;

    /**
     * Default for both schedulers in the two-argument constructor, so the interceptor, the error
     * callback and the subscriber all run on the Android main thread.
     */
    private static Supplier<Scheduler> SCHEDULER_DEFAULT = new Supplier<Scheduler>() {

        @Override
        public Scheduler call() {
            return AndroidSchedulers.mainThread();
        }
    };

    public GlobalErrorTransformer(Function<T, Observable<T>> globalOnNextInterceptor,
                                  Consumer<Throwable> globalDoOnErrorConsumer) {
        // The argument order differs between the two constructors: here the consumer comes before
        // the interceptor.
        this(SCHEDULER_DEFAULT, SCHEDULER_DEFAULT, globalDoOnErrorConsumer, globalOnNextInterceptor);
    }

    public GlobalErrorTransformer(Supplier<Scheduler> upstreamScheduler,
                                  Supplier<Scheduler> downstreamScheduler,
                                  Consumer<Throwable> globalDoOnErrorConsumer,
                                  Function<T, Observable<T>> globalOnNextInterceptor) {
        this.upstreamScheduler = upstreamScheduler;
        this.downstreamScheduler = downstreamScheduler;
        this.globalDoOnErrorConsumer = globalDoOnErrorConsumer;
        this.globalOnNextInterceptor = globalOnNextInterceptor;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The first observeOn sets the thread for the flatMap and doOnError steps, and the second
        // sets where the subscriber gets items and errors; neither changes where the source itself
        // is subscribed.
        return upstream
            .observeOn(upstreamScheduler.call())
            .flatMap(new Function<T, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(T t) throws Exception {
                    // flatMap subscribes to the returned Observable, so returning Observable.error
                    // ends the stream with that error, and returning several items expands the
                    // stream.
                    return globalOnNextInterceptor.apply(t);
                }
            })
            .doOnError(globalDoOnErrorConsumer)
            .observeOn(downstreamScheduler.call());
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream
            .observeOn(upstreamScheduler.call())
            .flatMap(new Function<T, Publisher<T>>() {
                @Override
                public Publisher<T> apply(T t) throws Exception {
                    // The interceptor yields an Observable, which has no backpressure; BUFFER
                    // holds its items until the Flowable's subscriber requests them.
                    return globalOnNextInterceptor.apply(t)
                        .toFlowable(BackpressureStrategy.BUFFER);
                }
            })
            .doOnError(globalDoOnErrorConsumer)
            .observeOn(downstreamScheduler.call());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream
            .observeOn(upstreamScheduler.call())
            .flatMap(new Function<T, SingleSource<T>>() {
                @Override
                public SingleSource<T> apply(T t) throws Exception {
                    // Only the first item is used; if the interceptor's Observable completes
                    // empty, firstOrError signals NoSuchElementException, which also passes
                    // through doOnError.
                    return globalOnNextInterceptor.apply(t).firstOrError();
                }
            }).doOnError(globalDoOnErrorConsumer)
            .observeOn(downstreamScheduler.call());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream
            .observeOn(upstreamScheduler.call())
            .flatMap(new Function<T, MaybeSource<T>>() {
                @Override
                public MaybeSource<T> apply(T t) throws Exception {
                    // firstElement completes the Maybe empty, rather than failing, when the
                    // interceptor's Observable emits nothing; an empty upstream Maybe never
                    // reaches the interceptor.
                    return globalOnNextInterceptor.apply(t).firstElement();
                }
            })
            .doOnError(globalDoOnErrorConsumer)
            .observeOn(downstreamScheduler.call());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // A Completable carries no items, so only the scheduler hops and the error reporting
        // apply, and the interceptor is never called.
        return upstream
            .observeOn(upstreamScheduler.call())
            .doOnError(globalDoOnErrorConsumer)
            .observeOn(downstreamScheduler.call());
    }
}
