package com.kx.taojin.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

public class EntitiesTest {

    private final Gson gson = new Gson();

    @Test
    public void closeTimeBeanMapsContractToComtypeId() {
        CloseTimeBean b = gson.fromJson("{\"open\":\"09:00\",\"close\":\"15:30\",\"comtypeId\":\"AG\"}", CloseTimeBean.class);
        assertEquals("09:00", b.open);
        assertEquals("15:30", b.close);
        assertEquals("AG", b.contract);
        assertNull(gson.fromJson("{\"contract\":\"AG\"}", CloseTimeBean.class).contract);
        assertTrue(gson.toJson(b).contains("\"comtypeId\":\"AG\""));
    }
}
