package com.dalveno.generic.dto.akijFlour;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.FenroBexListDto.Party;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

import java.util.List;

/** An akijFlour secondary order to preview or add: the customer, its distributor and the lines. */
public class FenroBexAddRequestDto {
    private CustomerDTO customer;
    private Party distributor;
    private List<FenroBexItemDto> items;

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(Party distributor) {
        this.distributor = distributor;
    }

    public void setItems(List<FenroBexItemDto> items) {
        this.items = items;
    }
}
