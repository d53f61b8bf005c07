package com.mibevan.controller

import com.facebook.react.bridge.Promise

/** A Promise for tests: records how the module settled it; as in React Native, the first settle wins. */
class TestPromise : Promise {
  var settled = false
  var value: Any? = null
  var code: String? = null
  var message: String? = null
  var error: Throwable? = null

  private fun settle(value: Any?, code: String?, message: String?, error: Throwable?) {
    if (settled) return
    settled = true
    this.value = value; this.code = code; this.message = message; this.error = error
  }

  override fun resolve(value: Any?) = settle(value, null, null, null)
  override fun reject(code: String?, message: String?) = settle(null, code, message, null)
  override fun reject(code: String?, throwable: Throwable?) = settle(null, code, null, throwable)
  override fun reject(code: String?, message: String?, throwable: Throwable?) = settle(null, code, message, throwable)
  override fun reject(throwable: Throwable?) = settle(null, null, null, throwable)
  override fun reject(message: String?) = settle(null, null, message, null)
}
