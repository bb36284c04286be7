package com.dalveno.generic.response;

import com.dalveno.generic.dto.RalbeNorDTO;

import java.util.List;

/** The organization settings asked for by name. */
public class RalbeNorListByNameResponseData {
    private List<RalbeNorDTO> list;

    public List<RalbeNorDTO> getList() {
        return list;
    }
}
