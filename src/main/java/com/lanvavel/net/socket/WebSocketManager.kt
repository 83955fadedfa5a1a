/*
 * Keeps one OkHttp WebSocket to the configured host open for a logged-in user and fans incoming
 * text out to registered observers. initSocket must run first: it stores the ids, builds the
 * request, starts the ping thread, schedules the heartbeat and connects. Listener callbacks on
 * OkHttp's threads update the connection flags, and failures queue a reconnect on the ping
 * thread's handler. close() sets isClosed, which stops failures from scheduling reconnects until
 * connect() runs again.
 */
package com.lanvavel.net.socket

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.util.log.LogUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.json.JSONException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

object WebSocketManager : SocketListener.MessageObservable {

    private const val TAG = "WebSocketManager"

    /**
     * Gap in ms between connect attempts: a failure 2000 ms after connect() waits 3000 ms more,
     * and one after 6000 ms gets a negative delay, which Handler treats as zero.
     */
    private const val MILLIS = 5000

    lateinit var userId: String
        private set

    lateinit var deviceId: String
        private set

    private const val MAX_HEART_NUM = 3

    private const val HEART_BEAT_DELAY = 1000L * 30

    private const val HEART_BEAT_WHAT = 100

    private const val RECONNECT_WHAT = 101

    private var mWebSocket: WebSocket? = null

    /**
     * Set only by onOpen after a 101 response; isConnect() also needs mWebSocket to be non-null.
     */
    private var isConnect = false

    private var lastConnectTime = 0L

    /**
     * Written by close() and connect() on the caller's thread and read in onFailure on an OkHttp
     * thread.
     */
    @Volatile
    private var isClosed = false

    /**
     * Must be started before mHandler is first read, because the lazy handler binds to this
     * thread's looper on first access.
     */
    private lateinit var mPing : HandlerThread

    private lateinit var request: Request

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .pingInterval(30, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
    }

    /**
     * Copy-on-write lets observers register or leave while onMessage is iterating.
     */
    private val observers = CopyOnWriteArrayList<SocketListener.MessageObserver>()

    // Runs heartbeats and reconnects on the ping thread's looper
    private val mHandler: Handler by lazy {
        object : Handler(mPing.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    HEART_BEAT_WHAT -> {
                        // Heartbeat with protocolType 3; while no socket is open, sendMessage
                        // sends nothing but the loop keeps rescheduling itself.
                        sendMessage("""{"protocolType":3,"userId":"$userId","deviceId":"$deviceId"}""")
                        sendEmptyMessageDelayed(HEART_BEAT_WHAT, HEART_BEAT_DELAY)
                    }
                    RECONNECT_WHAT -> {
                        // connect() itself returns early when already connected or not logged in.
                        connect()
                    }
                }
            }
        }
    }

    private val listener: WebSocketListener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.e(TAG, "WebSocket onClosed code=$code  reason=$reason")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.e(TAG, "WebSocket onClosed code=$code  reason=$reason")
            // A close frame from the server arrives here; onClosed follows only after our own close.
            if (mWebSocket === webSocket) {
                // Comparing identity keeps a late callback from an old socket from clearing a
                // newer one.
                mWebSocket = null
                isConnect = false
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtil.e(TAG, "WebSocket 连接失败 Throwable:${t.message}  $response")
            isConnect = false
            // After close() a failure is only logged and never triggers a reconnect.
            if (!isClosed) reConnect()
        }

        @Throws(JSONException::class)
        override fun onMessage(webSocket: WebSocket, text: String) {
            LogUtil.e(TAG, "收到新消息   $text ")
            // Each observer's exception is caught so the remaining observers still get the
            // message.
            observers.forEach {
                try {
                    it.onNewMessage(text)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "onNewMessage Exception ${e.message}")
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            LogUtil.e(TAG, "WebSocket onOpen $response")
            // 101 is the Switching Protocols status of a successful upgrade.
            isConnect = (response.code() == 101)
            if (!isConnect) {
                reConnect()
                return
            }
            // Stored only after the upgrade succeeds, so sends made earlier go nowhere.
            mWebSocket = webSocket
            // Each new connection first sends this protocolType 1 message with the user and device
            // ids.
            sendMessage("""{"protocolType":1,"userId":"$userId","deviceId":"$deviceId"}""")
        }
    }

    fun connect() {
        if (isConnect() || !AuthPreferences.isLogin()) return
        LogUtil.e(TAG, "start socket connect")
        isClosed = false
        // Holds the earliest time the next attempt should run, which reConnect turns into a delay.
        lastConnectTime = System.currentTimeMillis() + MILLIS
        client.newWebSocket(request, listener)
    }

    private fun isConnect() = mWebSocket != null && isConnect

    private fun reConnect() {
        val diffTime = lastConnectTime - System.currentTimeMillis()
        // One pending reconnect absorbs repeated failures instead of queueing several attempts.
        val isReconnecting = mHandler.hasMessages(RECONNECT_WHAT)
        LogUtil.e(TAG, "WebSocket reConnect diffTime=$diffTime 是否重连中=$isReconnecting")
        if (isReconnecting) {
            return
        }
        mHandler.sendEmptyMessageDelayed(RECONNECT_WHAT, diffTime)
    }

    fun close() {
        try {
            isClosed = true
            mWebSocket?.let {
                it.cancel()
                it.close(1001, "客户端主动关闭连接")
            }
            mWebSocket = null
            // Drops both the heartbeat and any pending reconnect; connect() does not restart the
            // heartbeat, only initSocket does.
            mHandler.removeCallbacksAndMessages(null)
            lastConnectTime = 0
        } catch (e: Exception) {
            LogUtil.e(TAG, "关闭连接 Exception ${e.message}")
        }
    }

    /**
     * Throws if initSocket has not set request yet.
     */
    fun getHost(): String = request.url().host()

    fun initSocket(host: String, userId: String, deviceId: String) {
        LogUtil.e(TAG, "initSocket host=$host userId=$userId deviceId=$deviceId")
        this.userId = userId
        this.deviceId = deviceId
        request = Request.Builder().url(host).build()
        if (!this::mPing.isInitialized) {
            mPing = HandlerThread("WebSocketManager Ping")
            mPing.start()
        }
        mHandler.sendEmptyMessageDelayed(HEART_BEAT_WHAT, HEART_BEAT_DELAY)
        connect()
    }

    override fun register(obs: SocketListener.MessageObserver) {
        observers.add(obs)
    }

    override fun remove(obs: SocketListener.MessageObserver) {
        observers.remove(obs)
    }

    override fun sendMessage(msg: String) {
        // The send happens while the log string is built: it logs null with no socket, and OkHttp
        // returns false when the socket is closing or its queue is full.
        LogUtil.e(TAG, "sendMessage isConnect=${isConnect()} send=${mWebSocket?.send(msg)} msg=$msg")
    }

    override fun sendMessage(bytes: ByteString) {
        LogUtil.e(TAG, "sendMessage isConnect=${isConnect()} send=${mWebSocket?.send(bytes)} bytes=$bytes")
    }
}
