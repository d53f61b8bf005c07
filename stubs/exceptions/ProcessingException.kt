// Stand-in for the checkout library's ProcessingException (renamed exceptions.ProcessingException).
package exceptions

class ProcessingException(message: String, cause: Throwable?) : RuntimeException(message, cause)
