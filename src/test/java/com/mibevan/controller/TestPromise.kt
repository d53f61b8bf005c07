package com.mibevan.controller

import com.facebook.react.bridge.Promise

/** A Promise for tests: records how the module settled it. */
class TestPromise : Promise {
  var value: Any? = null
  var code: String? = null
  var message: String? = null
  var error: Throwable? = null

  override fun resolve(value: Any?) { this.value = value }
  override fun reject(code: String?, message: String?) { this.code = code; this.message = message }
  override fun reject(code: String?, throwable: Throwable?) { this.code = code; error = throwable }
  override fun reject(code: String?, message: String?, throwable: Throwable?) { this.code = code; this.message = message; error = throwable }
  override fun reject(throwable: Throwable?) { error = throwable }
  override fun reject(message: String?) { this.message = message }
}
