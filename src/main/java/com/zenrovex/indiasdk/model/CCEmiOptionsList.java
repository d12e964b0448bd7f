package com.zenrovex.indiasdk.model;

import java.io.Serializable;

/**
 * One EMI plan of the payment options; carried along with the EMI group only.
 */
public class CCEmiOptionsList implements Serializable {
}
