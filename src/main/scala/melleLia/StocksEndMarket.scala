/*
 * Runs a Spark job on YARN that, for each listed stock symbol, takes the newest 'Close' row from
 * the symbol's ORC landing table and appends it to the symbol's staging Hive batch table. It then
 * empties both that symbol's ORC and Parquet landing tables. The trait only demands the symbol
 * list, and the object body runs as the program's entry point through App.
 */
package melleLia

import org.apache.spark.sql.SparkSession
import org.apache.log4j.LogManager
import org.apache.log4j.Level

object StocksEndMarket extends App with StocksEndMarketTrait {

    /** Represents a logger used to log messages with different levels. */
    val log = LogManager.getRootLogger
    log.setLevel(Level.INFO)
    log.info(s"----> TFG - Running hdfsuser's StocksEndMarket app with SPARK-Scala. <----\n")

    // Setting HADOOP's user.
    System.setProperty("HADOOP_USER_NAME", "hdfsuser")

    //Spark session
    val spark = SparkSession
      .builder()
      .appName("Stocks end of market day")
      .master("yarn-cluster")
      .enableHiveSupport()
      .config("spark.sql.orc.impl", "native")
      .config("spark.sql.parquet.binaryAsString", "true")
      .config("spark.sql.parquet.writeLegacyFormat", "true")
      .getOrCreate()

    // Stock symbols whose market day is closed.
    final val symbols: List[String] = List("aapl", "amd", "amzn", "csco", "fb","googl","ibm","intc","msft","qcom")

    // Symbols are handled one after another; any exception from a query stops the loop and leaves
    // later symbols untouched.
    symbols.foreach { symbol =>
      log.info(s"----> Closing market for $symbol.")

      // Tables
      val symbol_orc: String = symbol + "_orc"
      val symbol_parq: String = symbol + "_parq"
      val symbol_batch: String = symbol + "_batch"

      // closetime is divided by 1000 before the timestamp cast, so 90000 becomes 90, and then
      // formatted as a date string. Sorting descending with LIMIT 1 keeps only the latest Close
      // row, and adj_close just repeats close.
      val sqlDF = spark.sql(s"SELECT A.date, A.open, A.high, A.low, A.close, A.adj_close, A.volume FROM (SELECT cast(date_format(cast((closetime/1000) as timestamp), 'y-MM-dd') as string) AS date, open AS open, high AS high, low AS low, close AS close, close AS adj_close, latestvolume AS volume, latestsource, closetime FROM landing_nifi_realtime.land_$symbol_orc WHERE latestsource='Close' ORDER BY closetime DESC LIMIT 1) A")

      // Append mode adds the row beside earlier rows instead of replacing the staging table.
      sqlDF.write.mode("append").format("hive").saveAsTable(s"staging_$symbol.$symbol_batch")
      log.info(s"----> Following dataframe appended to staging_$symbol.$symbol_batch Hive's table.")
      // Truncation must come after the append, or the row just read would be gone.
      spark.sql(s"TRUNCATE TABLE landing_nifi_realtime.land_$symbol_orc")
      log.info(s"----> landing_nifi_realtime.land_$symbol_orc truncated.")
      // The Parquet table is emptied too, even though only the ORC table was queried.
      spark.sql(s"TRUNCATE TABLE landing_nifi_realtime.land_$symbol_parq")
      log.info(s"----> landing_nifi_realtime.land_$symbol_parq truncated.")

      log.info(s"----> Market closed for $symbol.")
    
    }

    log.info(s"----> StocksEndMarket finalized.")

}
