/*
 * Gson parses province_list into Province records, each holding the cities it parsed from
 * city_list. Province and City are inner classes that Sugar persists as separate tables. Sugar
 * stores no link from a province to its cities, so each City row can only be tied back to its
 * province through the id given to setProvinceId before the city is saved.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * Provinces with their cities. Both are Sugar tables: the server's "id" lands in the record id,
 * and a city row points at its province by provinceId.
 */
public class ProvinceDatum {
    @SerializedName("province_list")
    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<Province> provinceList) {
        this.provinceList = provinceList;
    }

    public class Province extends SugarRecord {
        private String name;
        /**
         * Sugar leaves this list out of the province table, so it exists only on the parsed object
         * and is null on a province loaded from the database.
         */
        @Ignore
        @SerializedName("city_list")
        private List<City> cityList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<City> getCityList() {
            return cityList;
        }

        public void setCityList(List<City> cityList) {
            this.cityList = cityList;
        }
    }

    public class City extends SugarRecord {
        private String name;
        private long provinceId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvinceId(long provinceId) {
            this.provinceId = provinceId;
        }
    }
}
