package stream

import java.util.concurrent.TimeUnit

/** How long a request may wait for its answer before it fails (timeout.applyTimeout). */
class ObservableTimeout(val time: Long, val unit: TimeUnit)

/** How many times a failed request is sent again (retry.applyRetryPolicy). */
class RetryPolicy(val retries: Long)
