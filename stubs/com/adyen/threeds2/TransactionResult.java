// Stand-in for the 3DS2 SDK's TransactionResult: what createTransaction gives.
package com.adyen.threeds2;

public abstract class TransactionResult {
  private TransactionResult() {}

  public static final class Success extends TransactionResult {
    private final Transaction transaction;

    Success(Transaction transaction) { this.transaction = transaction; }

    public Transaction getTransaction() { return transaction; }
  }
}
