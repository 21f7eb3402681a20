CREATE DATABASE IF NOT EXISTS landing_nifi_realtime;
CREATE DATABASE IF NOT EXISTS staging_${symbol};
CREATE TABLE IF NOT EXISTS landing_nifi_realtime.land_${symbol}_orc (open DOUBLE, high DOUBLE, low DOUBLE, close DOUBLE, latestvolume BIGINT, latestsource STRING, closetime BIGINT) STORED AS ORC;
CREATE TABLE IF NOT EXISTS landing_nifi_realtime.land_${symbol}_parq (open DOUBLE, high DOUBLE, low DOUBLE, close DOUBLE, latestvolume BIGINT, latestsource STRING, closetime BIGINT) STORED AS PARQUET;
