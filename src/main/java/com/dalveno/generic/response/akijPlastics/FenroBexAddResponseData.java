package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.response.BaseAddResponseData;

/** The id of the added order. */
public class FenroBexAddResponseData extends BaseAddResponseData {
}
