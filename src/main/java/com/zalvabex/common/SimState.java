package com.zalvabex.common;

enum SimState {
	/**
	 * Sim card is present and network is unlocked
	 */
	Normal,

	/**
	 * The sim card is 'network locked'.
	 */
	NetworkLocked,

	/**
	 * There is no sim card Inserted.
	 */
	SimMissing,

	/**
	 * The sim card is 'network locked' and no sim card is inserted.
	 */
	SimMissingLocked,

	/**
	 * The sim card is 'PUK locked'.
	 */
	SimPukLocked,

	/**
	 * The sim card is 'locked'.
	 */
	SimLocked,

}
