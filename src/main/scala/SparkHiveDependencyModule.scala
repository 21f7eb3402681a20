/*
 * Exposes an sbt setting that adds Spark Hive to library dependencies.
 */
import sbt._
import Keys._
import sbt.internal.DslEntry

object SparkHiveDependencyModule {
  def sbtdef: DslEntry = libraryDependencies += "org.apache.spark" %% "spark-hive" % "2.4.3"
}
