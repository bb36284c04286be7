/*
 * Holds the banks as BankDTO items under the field list, not content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BankDTO;

import java.util.List;

public class BankListResponseData {
    private List<BankDTO> list;

    public List<BankDTO> getList() {
        return list;
    }
}
