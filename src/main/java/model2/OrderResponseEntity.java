package model2;

import com.dalveno.generic.response.BaseAddResponse;

/** The id the server gave a submitted order. */
public class OrderResponseEntity {
    private Long id;

    public void fromResponse(BaseAddResponse response) {
        id = response.getData().getId();
    }

    public Long getId() {
        return id;
    }
}
