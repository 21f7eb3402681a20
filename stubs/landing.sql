INSERT INTO landing_nifi_realtime.land_aapl_orc VALUES
(171, 173, 170, 172, 5100, 'Close', 1699185600000),
(172, 175, 171, 174, 4800, 'Close', 1699272000000),
(174, 176, 173, 175, 12, 'IEX', 1699290000000);
INSERT INTO landing_nifi_realtime.land_msft_orc VALUES
(352, 356, 351, 355, 2300, 'Close', 1699272000000),
(350, 353, 349, 352, 2100, 'Close', 1699185600000);
