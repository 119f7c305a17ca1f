/*
 * Read-only view over one BalanceInfo record, with each getter reading the delegate at call time.
 */
package brivorix;

import DraviVel.BalanceInfo;

public class BalanceDetail implements Cloneable {
	/**
	 * Balance kind codes 0, 1, 2 and 255; getBalType passes the delegate's int through unchanged
	 * with no check against them.
	 */
	public static final int btDOLLAR = 0;
	public static final int btPERCENT = 1;
	public static final int btNUMBER = 2;
	public static final int btOTHER = 255;

	private BalanceInfo balance = null;

	BalanceDetail(BalanceInfo balance) {
		this.balance = balance;
	}

	BalanceInfo getBalance() {
		return balance;
	}

	public String getAggregate() {
		return balance.getAggregate();
	}

	public String getAmount() {
		return balance.getAmount();
	}

	public int getBalType() {
		return balance.getBalType();
	}

	public String getDescription() {
		return balance.getDescription();
	}

	public String getName() {
		return balance.getName();
	}

	public String getTypeDescription() {
		return balance.getTypeDescription();
	}

	/**
	 * Wraps a clone of the record rather than sharing it.
	 */
	public Object clone() throws CloneNotSupportedException {
		return new BalanceDetail((BalanceInfo)balance.clone());
	}
}
