<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.10" name="tiles" tilewidth="16" tileheight="16" tilecount="8" columns="8">
 <image source="tiles.png" width="128" height="16"/>
 <tile id="1"><properties><property name="points" type="int" value="10"/></properties></tile>
 <tile id="3"><properties><property name="skin" value="greenFire"/><property name="type" value="gun"/></properties></tile>
 <tile id="4"><properties><property name="skin" value="ironPunch"/><property name="type" value="punch"/></properties></tile>
</tileset>
